// Stand-in for an SDK's merged response callback under a short name (the SDK can't be had).
package handlers

interface MultiRoleCallback
