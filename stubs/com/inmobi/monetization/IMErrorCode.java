// Stand-in for the InMobi SDK's load errors.
package com.inmobi.monetization;

public enum IMErrorCode {
	NETWORK_ERROR
}
