// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: the checked error of its
// small SQLite ORM. Written from WifiDbController's calls only.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
