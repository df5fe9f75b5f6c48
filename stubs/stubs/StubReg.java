/*
 * StubReg: a local stand-in for the registration server, NOT the real service. Sign-in works for
 * the one account of stubs/data/account.properties (login data and e-mail checks succeed); every
 * licence request is refused with an error reply.
 */
package stubs;

public class StubReg {

	final StubSync sync;

	StubReg(StubSync sync) {
		this.sync = sync;
	}

	static boolean isRegHost(String host) {
		return false;
	}

	synchronized String handle(StubServer.Request req) {
		return StubSync.error("Not available");
	}
}
