/*
 * Groups a question's text with its list of QaAnswer entries. The setter stores the list reference
 * and the getter returns it, so changes made through getAnswers affect this object.
 */
package com.ellarex.jimoyue.data.model;

import java.util.List;

public class QaMessage {

    private String questionContent; //问题内容
    private List<QaAnswer> answers; //回答列表

    public List<QaAnswer> getAnswers() {
        return answers;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setAnswers(List<QaAnswer> answers) {
        this.answers = answers;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    /**
     * Prints the answers first, each one through QaAnswer.toString.
     */
    @Override
    public String toString() {
        return "QaMessage{" +
                "answers=" + answers +
                ", questionContent='" + questionContent + '\'' +
                '}';
    }
}
