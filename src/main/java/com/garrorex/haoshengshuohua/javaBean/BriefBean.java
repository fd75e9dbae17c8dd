/*
 * Holds a question, an answer and an image string; all three can be read and replaced through
 * getters and setters.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class BriefBean {

    private String answer;
    private String img;
    private String ques;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getQues() {
        return ques;
    }

    public void setQues(String ques) {
        this.ques = ques;
    }
}
