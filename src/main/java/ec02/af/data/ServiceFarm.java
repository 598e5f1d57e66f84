package ec02.af.data;

import ec02.enums.ERoutingMethod;
import ec02.exception.ServiceFarmException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named group of service nodes. Errors are counted per node: a node whose errors reach the
 * sensitivity threshold is left out for the disable period (milliseconds), then comes back.
 */
public class ServiceFarm {

	private String name;
	private ERoutingMethod method;
	private int disablePeriod;
	private int sensitivityThreshold;
	private final List<ServiceNode> nodes = new ArrayList<ServiceNode>();
	private final Map<String, Integer> errors = new HashMap<String, Integer>();
	private final Map<String, Long> disabledUntil = new HashMap<String, Long>();
	private int next = 0;

	public ServiceFarm(ERoutingMethod method) {
		this.method = method;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMethod(ERoutingMethod method) {
		this.method = method;
	}

	public void setDisablePeriod(int disablePeriod) {
		this.disablePeriod = disablePeriod;
	}

	public void setSensitivityThreshold(int sensitivityThreshold) {
		this.sensitivityThreshold = sensitivityThreshold;
	}

	/**
	 * A node whose id is already in the farm is refused.
	 */
	public synchronized void registServiceNode(ServiceNode node) throws ServiceFarmException {
		if (findNode(node.getId()) != null) {
			throw new ServiceFarmException("node exists : " + node.getId());
		}
		nodes.add(node);
	}

	public synchronized void unRegistServiceNode(ServiceNode node) {
		nodes.remove(node);
	}

	/**
	 * An active node chosen by the routing method: in turn, or the lowest priority value.
	 */
	public synchronized ServiceNode getService() throws ServiceFarmException {
		List<ServiceNode> active = new ArrayList<ServiceNode>();
		for (ServiceNode node : nodes) {
			if (isActive(node)) {
				active.add(node);
			}
		}
		if (active.isEmpty()) {
			throw new ServiceFarmException("no active node in farm : " + name);
		}
		if (method == ERoutingMethod.Priority) {
			ServiceNode chosen = active.get(0);
			for (ServiceNode node : active) {
				if (node.getPriority() < chosen.getPriority()) {
					chosen = node;
				}
			}
			return chosen;
		}
		return active.get(next++ % active.size());
	}

	/**
	 * The node with this id, while it is active.
	 */
	public synchronized ServiceNode getService(String server) throws ServiceFarmException {
		ServiceNode node = findNode(server);
		if (node == null || !isActive(node)) {
			throw new ServiceFarmException("node not active : " + server);
		}
		return node;
	}

	/**
	 * Counts one error on the node with this id; at the threshold the node is disabled and its
	 * count starts again.
	 */
	public synchronized void manageError(String host) {
		if (findNode(host) == null) {
			return;
		}
		int count = errors.getOrDefault(host, 0) + 1;
		if (count >= sensitivityThreshold) {
			disabledUntil.put(host, System.currentTimeMillis() + disablePeriod);
			count = 0;
		}
		errors.put(host, count);
	}

	private boolean isActive(ServiceNode node) {
		Long until = disabledUntil.get(node.getId());
		return until == null || System.currentTimeMillis() >= until;
	}

	private ServiceNode findNode(String id) {
		for (ServiceNode node : nodes) {
			if (node.getId() != null && node.getId().equals(id)) {
				return node;
			}
		}
		return null;
	}
}
