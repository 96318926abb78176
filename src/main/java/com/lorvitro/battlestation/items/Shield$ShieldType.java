package com.lorvitro.battlestation.items;

public enum Shield$ShieldType {
        /**
         * Declaration order fixes ordinal(): Normal 0, Capacity 1, Fast 2.
         */
        Normal, Capacity, Fast
    }
