/*
 * Holds one grid cell's state: its owner value, 0 when free, whether it was already hit, and the
 * ID of the ship on it, which is -1 when there is none.
 */
package com.jalnetor.skyflap.com.jalnetor.skyflap.logic;

public class koordinaten {
    private static int free = 0;
    private int value = free;
    private Boolean alreadyhit = false;
    private int shipID = -1;

    public int getShipID() {
        return shipID;
    }

    public void setShipID(int shipID) {
        this.shipID = shipID;
    }

    public void setalreadyhit(Boolean palreadyhit){
        alreadyhit= palreadyhit;
    }
    public Boolean getalreadyhit(){
        return alreadyhit;
    }

    public void setvalue(int pvalue){
        value=pvalue;
    }
    public int getvalue(){
        return value;
    }
}
