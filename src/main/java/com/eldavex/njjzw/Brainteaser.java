package com.eldavex.njjzw;

/**
 * Plain mutable holder of an id, question text and result; nothing is validated, so null text
 * prints as "null" in toString.
 */
public class Brainteaser {
	private int id;
	private String questin;
	private String result;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getQuestin() {
		return questin;
	}
	public void setQuestin(String questin) {
		this.questin = questin;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public Brainteaser() {
	}
	public Brainteaser(int id, String questin, String result) {
		super();
		this.id = id;
		this.questin = questin;
		this.result = result;
	}
	@Override
	public String toString() {
		return "Brainteaser [id=" + id + ", questin=" + questin + ", result="
				+ result + "]";
	}
}
