/*
 * Orders BattleEntity objects by size, largest first, for use with raw sorting calls.
 */
package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.entities.BattleEntity;

import java.util.Comparator;

class EntityRankComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return compareByRank((BattleEntity) a, (BattleEntity) b);
    }

    /**
     * Returns -1 when a is bigger, so sizes 5 and 3 sort as 5 then 3, and equal sizes give 0.
     * Arguments that are not BattleEntity fail the cast in compare.
     */
    public int compareByRank(BattleEntity a, BattleEntity b) {
        return (a.getSize() > b.getSize() ? -1 : (a.getSize() < b.getSize() ? 1 : 0));
    }
}
