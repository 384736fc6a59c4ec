/*
 * Empty public class with no fields or methods.
 */
package app.datadao;

public class DaoBase {
}
