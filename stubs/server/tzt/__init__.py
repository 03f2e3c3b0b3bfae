# Stand-in for the trade / quote / info / balance servers the app's TelneTia links talk to
# (the real servers can't be had). Package of the stand-in server: frame codec, HS2013 field
# codec, dispatcher by Action, shared data set and one actions_<area>.py module per family.
