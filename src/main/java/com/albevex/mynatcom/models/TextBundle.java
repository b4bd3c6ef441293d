package com.albevex.mynatcom.models;

/**
 * Four string slots with no fixed meaning. The no-arg constructor leaves all four null for the
 * setters to fill.
 */
public final class TextBundle {

    private String firstValue, secondValue, thirdValue, fourthValue;

    public TextBundle() {

    }

    /**
     * Arguments are stored in order without checks, so a null argument stays null.
     */
    public TextBundle(String firstValue, String secondValue, String thirdValue, String fourthValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    public final String getFirstValue() {
        return firstValue;
    }

    public final void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public final String getSecondValue() {
        return secondValue;
    }

    public final void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public final String getThirdValue() {
        return thirdValue;
    }

    public final void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }

    public final String getFourthValue() {
        return fourthValue;
    }

    public final void setFourthValue(String fourthValue) {
        this.fourthValue = fourthValue;
    }
}
