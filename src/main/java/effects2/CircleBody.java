/*
 * Data holder for two circles, this centre and radius plus the other centre and radius, alongside
 * several other fields; edgeDistance is its only computation.
 */
package effects2;

import com.lorvitro.battlestation.entities.Ship;

public final class CircleBody {
    public float x;
    public float y;
    public float otherX;
    public float otherY;
    public float alpha;
    public Ship owner;
    public boolean active;
    float radius;
    float otherRadius;
    float scale;
    float rotation;
    float lifetime;
    float age;
    float prevAge;

    /**
     * Both branches give centre distance minus sqrt(|r² − o²|). For example, centres 5 apart with
     * radii 4 and 3 give 5 − √7 ≈ 2.35.
     */
    public final float edgeDistance() {
        float deltaX = this.otherX - this.x;
        float deltaY = this.otherY - this.y;
        float distance = (float) Math.sqrt((double) (deltaY * deltaY + deltaX * deltaX));
        float radius = this.radius;
        float otherRadius = this.otherRadius;
        return distance - (float) (radius < otherRadius ? Math.sqrt((double) Math.abs(radius * radius - otherRadius * otherRadius)) : Math.sqrt((double) (radius * radius - otherRadius * otherRadius)));
    }
}
