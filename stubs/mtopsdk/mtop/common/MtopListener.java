// Stand-in for the mtop gateway SDK: the common type of request listeners.
package mtopsdk.mtop.common;

public interface MtopListener {
}
