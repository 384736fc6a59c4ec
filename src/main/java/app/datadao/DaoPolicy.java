/*
 * Empty interface; DaoMaster stores the policy from its init options and returns it from
 * getPolicy.
 */
package app.datadao;

public interface DaoPolicy {
}
