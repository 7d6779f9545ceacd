/*
 * Part of the stand-in for the app's backend server (see BackendServer): the start image, accounts, SMS codes,
 * login, register, password reset, device sign-in and version endpoints.
 */
package localbackend;

class AccountEndpoints {

    static void register(final BackendServer server) {
        // the splash screen's start image: the URL of the image the server currently shows
        server.open("GET_APP_STARTIMG", call -> server.getBaseUrl() + "/page/start.png");
    }
}
