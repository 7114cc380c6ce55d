/*
 * Represents one question-and-answer entry as three strings: an id, the question text and the
 * answer text. QaMessage holds a list of these.
 */
package com.ellarex.jimoyue.data.model;

public class QaAnswer {
    private String answerId; //问答id
    private String content; //问题
    private String answer; //答案

    public String getAnswer() {
        return answer;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getContent() {
        return content;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Prints all three fields single-quoted, so unset values show as 'null'.
     */
    @Override
    public String toString() {
        return "QaAnswer{" +
                "answerId='" + answerId + '\'' +
                ", content='" + content + '\'' +
                ", answer='" + answer + '\'' +
                '}';
    }
}
