package com.braremex.smartwater.stepview.bean;

/**
 * One step of HorizontalStepView: the amount shown above it, its state and its name shown below.
 */
public class StepBean {
    public static final int STEP_UNDO = -1;
    public static final int STEP_CURRENT = 0;
    public static final int STEP_COMPLETED = 1;

    private String amount;
    private int state;
    private String name;

    /**
     * @param state STEP_UNDO (-1), STEP_CURRENT (0) or STEP_COMPLETED (1)
     */
    public StepBean(String amount, int state, String name) {
        this.amount = amount;
        this.state = state;
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }
}
