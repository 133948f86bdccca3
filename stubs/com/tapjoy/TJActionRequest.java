// Stand-in for Tapjoy's action request: the project calls none of its members.
package com.tapjoy;

public interface TJActionRequest {
}
