package ec02.af.utils;

import ec02.af.data.ServiceFarm;
import ec02.af.data.ServiceNode;
import ec02.exception.ServiceFarmException;

import java.util.HashMap;
import java.util.Map;

public class ConnectionPool {
	
	private static ConnectionPool connectionPool;
	private final Map<String,ServiceFarm> farms = new HashMap<String,ServiceFarm>();
	
	private ConnectionPool(){}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	
	/**
	 * All callers share this one pool, and clone throws, so the farms map is never duplicated.
	 */
	public static ConnectionPool getInstance(){
		if (connectionPool == null){
			connectionPool =  new ConnectionPool();
		}
		return connectionPool;
	}
	
	//obtain active connection of farm
	public ServiceNode obtainActiveConnection(String farmName) throws ConnectionPoolException{
		// Only this overload checks the farm name first. The other farm lookups throw
		// NullPointerException for an unregistered farm.
		if (!farms.containsKey(farmName)){
			throw new ConnectionPoolException("service farm not found : "+farmName);
		}
		ServiceNode node = null;
		try {
		    node = farms.get(farmName).getService();
		} catch (ServiceFarmException e) {
			throw new ConnectionPoolException("get service error",e);
		}
		return node;
	}
	
	//obtain active connection of farm
	public ServiceNode obtainActiveConnection(String farmName,String server) throws ConnectionPoolException{
		ServiceNode node = null;
		try {
			// An unknown farmName fails here with NullPointerException, not
			// ConnectionPoolException.
			node = farms.get(farmName).getService(server);
		} catch (ServiceFarmException e) {
			throw new ConnectionPoolException("get service error",e);
		}
		return node;
	}
	
	//reports an error on a host of the farm
	public void connectionError(String farmName,String hostName){
		farms.get(farmName).manageError(hostName);
	}
	
	//registers a service node to a farm
	public void registServiceNode(String farmName,ServiceNode node) throws ConnectionPoolException{
		try {
		    farms.get(farmName).registServiceNode(node);
		} catch (ServiceFarmException e) {
			throw new ConnectionPoolException("regist node error",e);
		}
	}
	
	//unregisters a service node from a farm
	public void unRegistServiceNode(String farmName,ServiceNode node){
		farms.get(farmName).unRegistServiceNode(node);
	}
	
	//registers a farm in the connection pool
	public void registServiceFarm(ServiceFarm farm){
		// Keyed by farm name, so registering a farm with the same name replaces the earlier one.
		farms.put(farm.getName(), farm);
	}
	
}
