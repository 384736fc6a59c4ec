// Stand-in for the mtop gateway SDK: the base of a typed response body.
package mtopsdk.mtop.domain;

public abstract class BaseOutDo {
    public abstract Object getData();
}
