/*
 * A Particle with one extra float, rotation2, and no added behavior.
 */
package animation2;

final class ParticleState extends Particle {

    float rotation2;

    public ParticleState() {

    }

}
