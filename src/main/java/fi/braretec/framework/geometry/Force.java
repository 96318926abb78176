/*
 * Empty marker interface for forces; Gravity is the implementation here.
 */
package fi.braretec.framework.geometry;

public interface Force
{
}
