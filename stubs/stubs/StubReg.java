/*
 * StubReg: a local stand-in for the registration server (www.reg-host.example/index.php?...
 * &code=prgreg), NOT the real service. It answers the requests as reg/MyRegWeb sends them (the
 * format is described at the top of that file), with the accounts of stubs.StubSync:
 * - sign-in works: CHECKEMAIL, LISTEMAIL, REGISTERUSER (creates an account for a new e-mail address,
 *   or checks the old password and stores a new one), REGISTERBILLING, FORGOTTENPASSWORD;
 *   LISTPRODUCTNUMBERS lists none, since this stand-in issues no product numbers;
 * - every licence request is refused with an error reply: REGISTER (register a product number,
 *   also the step of "register shareware types" and "register all"), CREATEPRODUCTNUMBER,
 *   UNREGISTER.
 */
package stubs;

public class StubReg {

	static final String REFUSED = "Licences are not issued by this local stand-in server";
	/** The billing data of an account, in the order of the <email> attributes. */
	static final String[] BILLING = {"countrycode", "city", "address_1", "address_2", "zip", "company", "taxnumber"};

	final StubSync sync;

	StubReg(StubSync sync) {
		this.sync = sync;
	}

	static boolean isRegHost(String host) {
		return "www.reg-host.example".equals(host);
	}

	synchronized String handle(StubServer.Request req) {
		String op = req.param("operation");
		if (!"prgreg".equals(req.param("code")) || op == null) {
			return error("Unknown request");
		}
		String email = req.param("email");
		StubSync.Account a = sync.getAccount(email);

		switch (op) {
			case "CHECKEMAIL":
				return reply(a == null ? "" : emailElem(a));
			case "FORGOTTENPASSWORD":
				// no mail is sent by the stand-in
				return reply(a == null ? "" : "<ok/>");
			case "REGISTERUSER":
				return registerUser(a, req);
			default:
				break;
		}
		// the other requests need the login data
		if (a == null || !a.isPwbcOk(req.param("pwbc"))) return error("Incorrect password");
		switch (op) {
			case "LISTEMAIL":
				return reply(emailElem(a));
			case "REGISTERBILLING":
				for (String k : BILLING) {
					String v = req.param(k);
					a.billing.put(k, v == null ? "" : v);
				}
				if (!isEmpty(req.param("fullname"))) a.fullname = req.param("fullname");
				return reply(emailElem(a));
			case "LISTPRODUCTNUMBERS":
				return reply("");
			case "REGISTER":
			case "CREATEPRODUCTNUMBER":
			case "UNREGISTER":
				return error(REFUSED);
			default:
				return error("Unknown operation " + op);
		}
	}

	/**
	 * A new address gets an account with the new password; an existing one needs the stored pwbc
	 * or the old password, and a new password replaces the stored one.
	 */
	private String registerUser(StubSync.Account a, StubServer.Request req) {
		String email = req.param("email");
		String fullname = req.param("fullname");
		String newPwbc = req.param("newpwbc");
		if (isEmpty(email) || email.indexOf('@') == -1) return error("Invalid e-mail address");
		if (a == null) {
			if (isEmpty(newPwbc)) return error("A password is needed for a new account");
			a = sync.createAccount(email, fullname == null ? "" : fullname, newPwbc);
		} else {
			if (!a.isPwbcOk(req.param("pwbc")) && !a.isPasswordOk(req.param("pw"))) {
				return error("Incorrect password");
			}
			if (!isEmpty(newPwbc)) {
				a.pwbc = newPwbc;
				a.password = null;
			}
			if (!isEmpty(fullname)) a.fullname = fullname;
		}
		return reply(emailElem(a) + "<pwbc pwbc=\"" + attr(a.pwbc) + "\"/>");
	}

	private static String emailElem(StubSync.Account a) {
		StringBuilder sb = new StringBuilder("<email");
		sb.append(" email=\"").append(attr(a.email)).append('"');
		sb.append(" fullname=\"").append(attr(a.fullname)).append('"');
		sb.append(" password=\"").append(isEmpty(a.pwbc) ? "" : "Y").append('"');
		sb.append(" language=\"\" hostlanguage=\"\"");
		sb.append(" createdate=\"").append(attr(a.createDate)).append('"');
		for (String k : BILLING) {
			String v = a.billing.get(k);
			sb.append(' ').append(k).append("=\"").append(attr(v == null ? "" : v)).append('"');
		}
		sb.append("/>");
		return sb.toString();
	}

	static String reply(String inner) {
		return StubSync.XML_HEAD + "<reg>" + inner + "</reg>\n";
	}

	static String error(String msg) {
		return reply("<error error=\"" + attr(msg) + "\"/>");
	}

	static String attr(String s) {
		return s == null ? "" : StubSync.escapeAttr(s);
	}

	static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
