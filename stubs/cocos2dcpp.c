/* Stand-in for the game's native library libcocos2dcpp.so, which AppActivity loads in its static
   block. The game's C++ code is not part of this project: the library is built empty, so loading
   it succeeds and none of AppActivity's native methods is bound. */
