/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package fi.braretec.battlesequel.screens;

public class EmptyHolder 
{
}
