/*
 * Takes completed in-app purchases and sets the matching unlock flags on the shared player
 * profile, then marks the level list for a refresh. The product id must equal an IAP constant
 * name. The bundle sets all three level flags plus the all-unlocked flag.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.billing.PurchaseListener;

public class IapPurchaseListener implements PurchaseListener {

    @Override
    public void onPurchased(String productId) {
        try {
            // valueOf throws for an id that names no IAP constant. The empty catch then skips
            // every unlock, yet the refresh flag below is still set.
            SelectLevelPopup.IAP iap = SelectLevelPopup.IAP.valueOf(productId);

            switch (iap) {
                case level1endless :
                    Battlestation.profile.level1EndlessUnlocked = 1;
                    break;
                case level2 :
                    Battlestation.profile.level2Unlocked = 1;
                    break;
                case level2endless :
                    Battlestation.profile.level2EndlessUnlocked = 1;
                    break;
                case l1and2bundle :
                    Battlestation.profile.level1EndlessUnlocked = 1;
                    Battlestation.profile.level2Unlocked = 1;
                    Battlestation.profile.level2EndlessUnlocked = 1;
                    Battlestation.profile.allUnlocked = 1;
                    break;
                default :
                    break;
            }
        } catch (Exception e) {
        }
        // Set for every purchase callback, whether or not a flag changed.
        SelectLevelPopup.refreshPending = true;


    }

    @Override
    public void onPurchaseFailed(String productId) {

    }
}
