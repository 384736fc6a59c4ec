/*
 * Implements IChildUIRegistor with no members of its own.
 */
package app.child.impl;

import com.youku.tv.service.apis.child.IChildUIRegistor;

public class ChildUIRegistorImpl implements IChildUIRegistor {
}
