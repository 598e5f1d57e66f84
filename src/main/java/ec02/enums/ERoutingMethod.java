package ec02.enums;

/**
 * How a service farm chooses a node, named as in the farm's method attribute.
 */
public enum ERoutingMethod {
	/** active nodes in turn */
	RoundRobin,
	/** the active node with the lowest priority value */
	Priority
}
