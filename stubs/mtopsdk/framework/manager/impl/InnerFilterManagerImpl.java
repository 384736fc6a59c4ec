// Stand-in for the mtop gateway SDK: the default filter chain; the stand-in gateway runs no filters.
package mtopsdk.framework.manager.impl;

import mtopsdk.framework.manager.FilterManager;

public class InnerFilterManagerImpl implements FilterManager {
}
