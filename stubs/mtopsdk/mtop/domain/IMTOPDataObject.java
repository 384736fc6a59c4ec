// Stand-in for the mtop gateway SDK: a request object whose API_NAME, VERSION, NEED_ECODE and
// NEED_SESSION fields name the API and whose other fields are its parameters.
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
