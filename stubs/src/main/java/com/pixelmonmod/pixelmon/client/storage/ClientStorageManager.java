// Stand-in for Pixelmon's ClientStorageManager: the client's view of its party. Client and
// server share one process here, so the view is the server's party itself.
package com.pixelmonmod.pixelmon.client.storage;

import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;

public class ClientStorageManager {
    public static PlayerPartyStorage party;
}
