/*
 * Imitates an application for tests. actionProcess sends each line through run, which dispatches
 * on the command word and mostly reaches the utilities or GlobalData through call. call picks the
 * first public method with that name whose parameter types, boxed, accept the arguments. Each
 * reply is queued in replies, which constructRawData later returns. An exception thrown inside an
 * invoked method, or any exception from an ec02 package, becomes that line's answer text.
 * ActionProcessException passes through unchanged, and any other exception is rethrown by run and
 * then wrapped by actionProcess into an ActionProcessException.
 */
package stub;

import ec02.af.abstracts.AbstractAF;
import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.ServiceNode;
import ec02.af.enums.EE01Param;
import ec02.af.enums.EE01SearchType;
import ec02.af.enums.EStatType;
import ec02.af.exception.ActionProcessException;
import ec02.af.utils.AlarmCategory;
import ec02.af.utils.AlarmSeverity;
import ec02.af.utils.AlarmType;
import ec02.af.utils.Log;
import ec02.common.data.E01Data;
import ec02.common.data.GlobalData;
import ec02.common.data.KeyObject;
import ec02.enums.ELogLevel;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * STAND-IN: not part of EC02. The application (AF) is the user's code; this one only lets the
 * library run. It answers each incoming raw data with a response raw data to that raw data's orig
 * and carries the instance on. Each line of an incoming raw data's text is a command whose first
 * word names the call it makes (see README); the answers of the calls that give one are the reply's
 * text, otherwise the reply repeats the incoming text. In the backward-compatible mode it calls
 * getUtils(), as an old application would, else getEquinoxUtils().
 */
public class StubAF extends AbstractAF {

	private final ArrayList<EquinoxRawData> replies = new ArrayList<EquinoxRawData>();

	@Override
	public boolean verifyAFConfiguration(String equinoxInstance) {
		return equinoxInstance.contains("<Library");
	}

	@Override
	public Object extractInstance(String equinoxInstance) {
		return equinoxInstance;
	}

	@Override
	public void extractRawData(Object instanceObj, ArrayList<EquinoxRawData> equinoxRawDatas) {
	}

	@Override
	public ECDialogue actionProcess(EquinoxProperties equinoxProperties, ArrayList<EquinoxRawData> equinoxRawDatas, Object instanceObj) throws ActionProcessException {
		boolean old = getUtils().getDataBuffer() != null;
		Object utils = old ? getUtils() : getEquinoxUtils();
		List<String> answers = new ArrayList<String>();
		try {
			GlobalData global = (GlobalData) call(utils, "getGlobalData");
			if (global.isRecieve()) {
				answers.add(dbResult(global, old));
			}
			for (EquinoxRawData incoming : equinoxRawDatas) {
				int n = 0;
				for (String line : incoming.getRawDataMessage().split("\n")) {
					String answer = run(line.trim().split("\\s+"), old, utils, global, equinoxProperties, "c" + ++n);
					if (answer != null) {
						answers.add(answer);
					}
				}
				EquinoxRawData reply = new EquinoxRawData();
				reply.addRawDataAttribute("name", incoming.getRawDataAttribute("name"));
				reply.addRawDataAttribute("ctype", incoming.getCType());
				reply.setType("response");
				reply.setTo(incoming.getOrig());
				reply.addRawDataAttribute("invoke", incoming.getRawDataAttribute("invoke"));
				reply.setRawMessage(answers.isEmpty() ? incoming.getRawDataMessage() : String.join("\n", answers));
				replies.add(reply);
				answers.clear();
			}
		} catch (ActionProcessException e) {
			throw e;
		} catch (Exception e) {
			throw new ActionProcessException(e.toString());
		}
		return new ECDialogue(equinoxProperties);
	}

	/**
	 * One command; returns its answer, or null for a call that gives none.
	 */
	private String run(String[] w, boolean old, Object utils, GlobalData global, EquinoxProperties properties, String id) throws Exception {
		String[] command = w[0].split("@");
		boolean service = command.length > 1;
		String rest = w.length > 2 ? String.join(" ", Arrays.copyOfRange(w, 2, w.length)) : "";
		try {
			switch (command[0]) {
				case "log":
					if (service) {
						call(utils, "writeLogWithService", w[1], rest, command[1]);
					} else {
						call(utils, "writeLog", w[1], rest);
					}
					return null;
				case "stat":
					Object[] stat = w.length < 3 ? new Object[] { w[1] } : new Object[] { w[1], old && !service ? w[2] : EStatType.valueOf(w[2]) };
					call(utils, service ? "incrementStatsWithService" : "incrementStats", service ? append(stat, command[1]) : stat);
					return null;
				case "alarm":
					Object[] alarm = { w[1], w[2].split("\\|"), AlarmSeverity.MAJOR, AlarmCategory.APPLICATION, AlarmType.Normal };
					call(utils, service ? "raiseAlarmWithService" : "raiseAlarm", service ? append(alarm, command[1]) : alarm);
					return null;
				case "add":
				case "replace":
					call(global, command[0], append(e01Args(keyObjects(w[2], w[1]), w[3], id, w, 4), params(w, 5)));
					return null;
				case "search":
					KeyObject searched = keyObjects(w[2], w[1]).get(0);
					if (w.length > 3) {
						global.search(searched, id, EE01SearchType.valueOf(w[3]), params(w, 4));
					} else {
						global.search(searched, id);
					}
					return null;
				case "delete":
					global.delete(keyObjects(w[2], w[1]), id, params(w, 3));
					return null;
				case "xadd":
				case "xreplace":
					call(global, command[0].substring(1), append(new Object[] { w[1], w[2].split(","), w[3], id }, params(w, 4)));
					return null;
				case "xsearch":
					global.search(w[1], w[2].split(","), id);
					return null;
				case "xdelete":
					global.delete(w[1], w[2].split(","), id);
					return null;
				case "increase":
					if (w.length > 4) {
						global.increase(w[1], Long.parseLong(w[2]), Long.valueOf(w[3]), Long.valueOf(w[4]), id);
					} else {
						global.increase(w[1], Long.parseLong(w[2]), id);
					}
					return null;
				case "get":
					global.get(w[1], id);
					return null;
				case "clear":
					global.clear(w[1], id);
					return null;
				case "atomic":
					global.setAtomicTransaction(true);
					return null;
				case "state":
					properties.setState(w[1]);
					return null;
				case "timeout":
					properties.setTimeout(w[1]);
					return null;
				case "fail":
					throw new ActionProcessException("fail");
				case "write":
					ELogLevel level = ELogLevel.valueOf(w[1]);
					String text = String.join(" ", Arrays.copyOfRange(w, 3, w.length));
					if (old) {
						call(utils, "writeLocalLog", level, w[2], text);
					} else {
						Log.write(level, w[2], text);
					}
					return null;
				case "applog":
					switch (w[1]) {
						case "d": Log.d(rest); break;
						case "i": Log.i(rest); break;
						case "w": Log.w(rest); break;
						case "e": Log.e(rest); break;
						default: Log.f(rest);
					}
					return null;
				case "cacheadd":
					return String.valueOf(call(utils, "addCacheEntry", w[1], w[2], w[3], Integer.valueOf(w[4])));
				case "cacheget":
					return String.valueOf(w.length > 2 ? call(utils, "getCacheEntry", w[1], w[2]) : new TreeMap<Object, Object>((Map<?, ?>) call(utils, "getCacheEntry", w[1])));
				case "cacheremove":
					return String.valueOf(call(utils, "removeCacheEntry", w[1], w[2]));
				case "farm":
					Object pool = call(utils, "getConnectionPool");
					ServiceNode node = (ServiceNode) (w.length > 2 ? call(pool, "obtainActiveConnection", w[1], w[2]) : call(pool, "obtainActiveConnection", w[1]));
					return node.getId() + " " + node.getContext() + " " + node.getResource();
				case "farmerror":
					call(call(utils, "getConnectionPool"), "connectionError", w[1], w[2]);
					return null;
				case "conf":
					return String.valueOf(call(utils, "getConfigurationValue", w[1]));
				case "conflist":
					return String.valueOf(((org.w3c.dom.NodeList) call(utils, "getConfigurationList", w[1])).getLength());
				default:
					return null;
			}
		} catch (ActionProcessException e) {
			throw e;
		} catch (InvocationTargetException e) {
			return e.getCause().getClass().getSimpleName() + ": " + e.getCause().getMessage();
		} catch (Exception e) {
			if (e.getClass().getPackageName().startsWith("ec02")) {
				return e.getClass().getSimpleName() + ": " + e.getMessage();
			}
			throw e;
		}
	}

	/**
	 * What the incoming E01 reply brought: result code, description, data, event type and each
	 * result by id; in the backward-compatible mode also the message id.
	 */
	private static String dbResult(GlobalData global, boolean old) throws Exception {
		StringBuilder sb = new StringBuilder("db ").append(global.getResultCode()).append(' ').append(global.getDescription())
				.append(' ').append(global.getData()).append(' ').append(global.getGlobaldataEventType());
		for (Map.Entry<String, E01Data> result : new TreeMap<String, E01Data>(global.getDataResult()).entrySet()) {
			sb.append(' ').append(result.getKey()).append('=').append(result.getValue().getCmdName()).append(':')
					.append(result.getValue().getKeyObject() == null ? "" : result.getValue().getKeyObject().getObjectAndKey())
					.append(':').append(result.getValue().getData());
		}
		if (old) {
			sb.append(" messageId=").append(call(global, "getMessageId"));
		}
		return sb.toString();
	}

	/**
	 * Key objects "a,b+c" of one object type: key0=a key1=b, then a foreign one key0=c.
	 */
	private static List<KeyObject> keyObjects(String keys, String objectType) {
		List<KeyObject> list = new ArrayList<KeyObject>();
		for (String part : keys.split("\\+")) {
			KeyObject keyObject = new KeyObject(part.split(","));
			keyObject.setObjectType(objectType);
			list.add(keyObject);
		}
		return list;
	}

	/**
	 * Arguments of add and replace: the key object (or list), data, id and, when given, expire.
	 */
	private static Object[] e01Args(List<KeyObject> keyObjects, String data, String id, String[] w, int expireAt) {
		Object keys = keyObjects.size() == 1 ? keyObjects.get(0) : keyObjects;
		return w.length > expireAt ? new Object[] { keys, data, id, Integer.valueOf(w[expireAt]) } : new Object[] { keys, data, id };
	}

	private static EE01Param[] params(String[] w, int at) {
		List<EE01Param> params = new ArrayList<EE01Param>();
		for (int i = at; i < w.length; i++) {
			params.add(EE01Param.valueOf(w[i]));
		}
		return params.toArray(new EE01Param[0]);
	}

	private static Object[] append(Object[] args, Object last) {
		Object[] all = Arrays.copyOf(args, args.length + 1);
		all[args.length] = last;
		return all;
	}

	/**
	 * Calls the public method of this name whose parameters take these arguments.
	 */
	private static Object call(Object target, String name, Object... args) throws Exception {
		for (Method method : target.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			boolean fits = method.getName().equals(name) && types.length == args.length;
			for (int i = 0; fits && i < types.length; i++) {
				fits = args[i] == null || MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i]);
			}
			if (fits) {
				return method.invoke(target, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	@Override
	public ArrayList<EquinoxRawData> constructRawData(Object instanceObj) {
		return replies;
	}

	@Override
	public String composeInstance(Object instanceObj) {
		return instanceObj == null ? "" : (String) instanceObj;
	}
}
