/*
 * Implements IUTApplication without declaring any members of its own.
 */
package ut.impl;

import com.ut.mini.IUTApplication;

final public class UTApplicationImpl implements IUTApplication {
}
