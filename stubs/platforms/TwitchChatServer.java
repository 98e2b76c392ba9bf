/*
 * Stand-in for Twitch's chat server (IRC on irc.chat.twitch.tv), part of TwitchPlatform: a plain IRC server on a
 * free loopback port. A connection signs in with "PASS oauth:TOKEN" (a token TwitchPlatform gave), joins channels'
 * rooms, and what it says (PRIVMSG) goes, with Twitch's tags (id, user-id, display-name), to the room's other
 * members; a message sent through Helix's chat/messages goes to every member. It answers PING and the CAP request.
 */
package platforms;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TwitchChatServer {
  private final TwitchPlatform twitch;
  private final ServerSocket socket;
  private final Set<Member> members = ConcurrentHashMap.newKeySet();

  private final class Member {
    final Socket socket;
    final Writer out;
    TwitchPlatform.Channel user;
    final Set<String> rooms = ConcurrentHashMap.newKeySet();

    Member(Socket socket) throws IOException {
      this.socket = socket;
      this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
    }

    void send(String line) {
      try {
        synchronized (out) {
          out.write(line + "\r\n");
          out.flush();
        }
      } catch (IOException e) {
        close();
      }
    }

    void close() {
      members.remove(this);
      try {
        socket.close();
      } catch (IOException ignored) {
        // already closed
      }
    }
  }

  TwitchChatServer(TwitchPlatform twitch) throws IOException {
    this.twitch = twitch;
    this.socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    Thread accept = new Thread(this::accept, "twitch-chat");
    accept.setDaemon(true);
    accept.start();
  }

  public int port() {
    return socket.getLocalPort();
  }

  void close() {
    try {
      socket.close();
    } catch (IOException ignored) {
      // already closed
    }
    for (Member member : members) {
      member.close();
    }
  }

  /** Whether [login]'s connection is in [room]'s chat room. */
  public boolean inRoom(String room, String login) {
    for (Member member : members) {
      if (member.user != null && member.user.login.equals(login) && member.rooms.contains(room)) {
        return true;
      }
    }
    return false;
  }

  /** How many signed-in members other than the channel's own account are in its room. */
  int viewers(String login) {
    int count = 0;
    for (Member member : members) {
      if (member.rooms.contains(login) && member.user != null && !member.user.login.equals(login)) {
        count++;
      }
    }
    return count;
  }

  /** Says [text] in [room] as [sender]: kept, and sent to the room's members but [except]; the message's id. */
  String say(TwitchPlatform.Channel room, TwitchPlatform.Channel sender, String text, Member except) {
    String id = UUID.randomUUID().toString();
    room.chat.add(sender.login + ": " + text);
    System.out.println("  [twitch replacement] chat #" + room.login + " " + sender.login + ": " + text);
    String line = "@badge-info=;badges=;color=;display-name=" + sender.login + ";id=" + id + ";user-id=" + sender.id
        + " :" + sender.login + "!" + sender.login + "@" + sender.login + ".tmi.twitch.tv PRIVMSG #" + room.login + " :" + text;
    for (Member member : members) {
      if (member != except && member.rooms.contains(room.login)) {
        member.send(line);
      }
    }
    return id;
  }

  private void accept() {
    while (!socket.isClosed()) {
      try {
        Member member = new Member(socket.accept());
        members.add(member);
        Thread reader = new Thread(() -> serve(member), "twitch-chat-member");
        reader.setDaemon(true);
        reader.start();
      } catch (IOException e) {
        return;
      }
    }
  }

  private void serve(Member member) {
    try (BufferedReader in = new BufferedReader(new InputStreamReader(member.socket.getInputStream(), StandardCharsets.UTF_8))) {
      String nick = "";
      for (String line; (line = in.readLine()) != null; ) {
        String[] parts = line.split(" ", 3);
        switch (parts[0]) {
          case "CAP":
            member.send(":tmi.twitch.tv CAP * ACK :" + (parts.length > 2 ? parts[2].replaceFirst("^:", "") : ""));
            break;
          case "PASS":
            member.user = twitch.channelOfToken(parts.length > 1 ? parts[1].replaceFirst("^oauth:", "") : null);
            break;
          case "NICK":
            nick = parts.length > 1 ? parts[1] : "";
            if (member.user == null || !member.user.login.equals(nick)) {
              member.send(":tmi.twitch.tv NOTICE * :Login authentication failed");
              member.close();
              return;
            }
            member.send(":tmi.twitch.tv 001 " + nick + " :Welcome, GLHF!");
            break;
          case "JOIN":
            for (String room : (parts.length > 1 ? parts[1] : "").split(",")) {
              member.rooms.add(room.replaceFirst("^#", ""));
              System.out.println("  [twitch replacement] chat " + nick + " joins " + room);
              member.send(":" + nick + "!" + nick + "@" + nick + ".tmi.twitch.tv JOIN " + room);
            }
            break;
          case "PART":
            member.rooms.remove(parts.length > 1 ? parts[1].replaceFirst("^#", "") : "");
            break;
          case "PRIVMSG": {
            TwitchPlatform.Channel room = parts.length > 2 ? twitch.channel(parts[1].replaceFirst("^#", "")) : null;
            if (member.user != null && room != null && member.rooms.contains(room.login)) {
              say(room, member.user, parts[2].replaceFirst("^:", ""), member);
            }
            break;
          }
          case "PING":
            member.send("PONG " + (parts.length > 1 ? parts[1] : ""));
            break;
          case "QUIT":
            member.close();
            return;
          default:
            break;
        }
      }
    } catch (IOException ignored) {
      // the connection was closed
    }
    member.close();
  }
}
