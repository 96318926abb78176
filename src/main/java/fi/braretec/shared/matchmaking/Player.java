/*
 * A room member as PacketConnection sees it. Equality and hash use id alone, which must be
 * non-null.
 */
package fi.braretec.shared.matchmaking;

public class Player {

    public String id;
    public String name;

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof Player)) return false;
        return ((Player)o).id.equals(id);
    }
}
