/*
 * HTTP exception for a redirect that stores the new URL as its result, next to the status code and
 * text.
 */
package ouzd.exception;

public class HttpRedirectException extends HttpException {

	private static final long serialVersionUID = 1L;
	
	public HttpRedirectException(int statusCode, String statusText, String newUrl) {
		super(statusCode, statusText);
		setResult(newUrl);
	}

}
