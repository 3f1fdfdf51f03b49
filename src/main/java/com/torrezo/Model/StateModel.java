/*
 * Pairs a state id with its name, both Strings, in a mutable bean.
 */
package com.torrezo.Model;

public class StateModel {

    private String mStateId;
    private String mStateName;

    /**
     * Leaves both fields null until they are set.
     */
    public StateModel(){}
    /**
     * Takes the id first, then the name.
     */
    public StateModel(String mStateId, String mStateName) {
        this.mStateId = mStateId;
        this.mStateName = mStateName;
    }

    public void setmStateId(String mStateId) {
        this.mStateId = mStateId;
    }

    public String getmStateId() {
        return mStateId;
    }

    public void setmStateName(String mStateName) {
        this.mStateName = mStateName;
    }

    public String getmStateName() {
        return mStateName;
    }
}
