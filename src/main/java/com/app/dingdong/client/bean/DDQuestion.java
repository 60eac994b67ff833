/*
 * Pairs one frequently asked question with its answer; both strings are fixed at construction and
 * only read afterwards.
 */
package com.app.dingdong.client.bean;

/**
 * 常见问题
 */
public class DDQuestion {
	private String question;// 问题
	private String answer;// 回答

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	public DDQuestion(String question, String answer) {
		this.question = question;
		this.answer = answer;
	}

}
