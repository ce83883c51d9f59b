/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package command.commands;

public class Clear {
}
