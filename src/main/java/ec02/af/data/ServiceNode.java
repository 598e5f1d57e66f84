/*
 * A plain holder of one farm node's settings, filled by setters; ServiceFarm finds nodes by id and
 * refuses a second node with the same id.
 */
package ec02.af.data;

/**
 * One node of a service farm, as the warm configuration gives it.
 */
public class ServiceNode {

	private int seq;
	private String id;
	private String context;
	/**
	 * Under Priority routing the lowest value wins; on a tie, the first active node in
	 * registration order stays chosen.
	 */
	private int priority;
	private String resource;

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}
}
