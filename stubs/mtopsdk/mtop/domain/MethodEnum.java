// Stand-in for the mtop gateway SDK: the HTTP method of a request.
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET, POST
}
