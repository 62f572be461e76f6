/*
 * Stand-in for the glong reader library's download request (com.glong.reader.util.Request), which
 * no registry serves. This project's adapter answers none (it downloads chapters itself in
 * ReaderView.Adapter.downLoad), so the type holds nothing.
 */
package com.glong.reader.util;

public class Request {
}
