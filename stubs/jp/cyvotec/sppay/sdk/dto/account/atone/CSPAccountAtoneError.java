package jp.cyvotec.sppay.sdk.dto.account.atone;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the payment SDK's CSPAccountAtoneError (outside code no registry serves): error reported by the deferred-payment (atone) page.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountAtoneError {

	private String name = null;
	private String message = null;
	private List<CSPAccountAtoneErrorDetail> errors = new ArrayList<CSPAccountAtoneErrorDetail>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<CSPAccountAtoneErrorDetail> getErrors() {
		return errors;
	}

	public void setErrors(List<CSPAccountAtoneErrorDetail> errors) {
		this.errors = errors;
	}

	public static class CSPAccountAtoneErrorDetail {
		private String code = null;
		private List<String> messages = null;
		private List<String> params = null;
		public String getCode() { return code; }
		public void setCode(String code) { this.code = code; }
		public List<String> getMessages() { return messages; }
		public void setMessages(List<String> messages) { this.messages = messages; }
		public List<String> getParams() { return params; }
		public void setParams(List<String> params) { this.params = params; }
	}

}
