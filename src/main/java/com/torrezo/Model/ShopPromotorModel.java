/*
 * Holds one promotable brand's name and id together with an int selection type, as a mutable bean.
 */
package com.torrezo.Model;

public class ShopPromotorModel {

    private String mPromoteBrandName;
    private String mPromoteBrandId;
    /**
     * A plain int with no checked range. The no-argument constructor leaves it 0, so a 0 cannot be
     * told apart from an unset value.
     */
    private int mPromoteBrandSelecType;

    public ShopPromotorModel()
    {}

    /**
     * Takes the name before the id, the reverse of StateModel and DivisionModel.
     */
    public ShopPromotorModel(String mPromoteBrandName, String mPromoteBrandId, int mPromoteBrandSelecType) {
        this.mPromoteBrandName = mPromoteBrandName;
        this.mPromoteBrandId = mPromoteBrandId;
        this.mPromoteBrandSelecType = mPromoteBrandSelecType;
    }

    public String getmPromoteBrandName() {
        return mPromoteBrandName;
    }

    public void setmPromoteBrandName(String mPromoteBrandName) {
        this.mPromoteBrandName = mPromoteBrandName;
    }

    public String getmPromoteBrandId() {
        return mPromoteBrandId;
    }

    public void setmPromoteBrandId(String mPromoteBrandId) {
        this.mPromoteBrandId = mPromoteBrandId;
    }

    public int getmPromoteBrandSelecType() {
        return mPromoteBrandSelecType;
    }

    public void setmPromoteBrandSelecType(int mPromoteBrandSelecType) {
        this.mPromoteBrandSelecType = mPromoteBrandSelecType;
    }
}
