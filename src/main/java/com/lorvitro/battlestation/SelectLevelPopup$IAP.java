package com.lorvitro.battlestation;

/**
 * Constant names double as product SKUs; renaming one breaks its price lookup.
 */
public enum SelectLevelPopup$IAP {
    level1endless, 
    level2, 
    level2endless, 
    l1and2bundle;
    
    private volatile String price = "";
    
    public String getPrice() {
        return this.price;
    }
    
    public void setPrice(final String price) {
        this.price = price;
    }
}
