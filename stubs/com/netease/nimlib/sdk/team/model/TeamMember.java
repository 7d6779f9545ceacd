// Plain in-memory stand-in for the NetEase NIM SDK type TeamMember.
package com.netease.nimlib.sdk.team.model;

public interface TeamMember {
}
