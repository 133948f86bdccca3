// Stand-in for the Facebook SDK's Graph API response: the project reads none of its members.
package com.facebook;

public class GraphResponse {
}
