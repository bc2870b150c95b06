/*
 * Plain data holder pairing an integer id with a question string and its result string, filled
 * either field by field through the setters or all at once through the three-argument constructor.
 */
package com.eldavex.njjzw;

public class Brainteaser {
	private int id;
	private String question;
	private String result;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public Brainteaser() {
	}
	public Brainteaser(int id, String question, String result) {
		super();
		this.id = id;
		this.question = question;
		this.result = result;
	}
	/**
	 * Formats all three fields in one bracketed line; a null question or result appears as the
	 * text null.
	 */
	@Override
	public String toString() {
		return "Brainteaser [id=" + id + ", question=" + question + ", result="
				+ result + "]";
	}
}
