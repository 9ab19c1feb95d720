package net.ZaldeVel.network;

/**
 * The online state of this program (OFFLINE, ONLINE_CLIENT, ONLINE_SERVER) and the transport
 * modes a session can use.
 */
public enum ConnectionMode
{
	OFFLINE,
	ONLINE_CLIENT,
	ONLINE_SERVER,
	TCP_CLIENT_SERVER,
	UDP_CLIENT_SERVER,
	TCP_UDP_PEER_TO_PEER,
	TCP_UDP_CLIENT_SERVER
}
