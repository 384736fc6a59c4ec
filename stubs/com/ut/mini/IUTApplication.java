// Stand-in for the UT analytics SDK: the application description handed to it at start.
package com.ut.mini;

public interface IUTApplication {
}
