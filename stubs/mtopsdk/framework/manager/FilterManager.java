// Stand-in for the mtop gateway SDK: the chain of request filters an mtop instance runs.
package mtopsdk.framework.manager;

public interface FilterManager {
}
