package com.zalmelin.module;

/**
 * Metadata for one module. The short-name initializers below fill in its fields and set the type
 * flags.
 */
public class MyModule extends MyModuleBase implements Cloneable{
	
	/**
	 * The three type flags start false. The ebook branches raise isEbook and the audio branches
	 * raise isAudioBible; both lower isBible.
	 */
	public boolean isBible = false;
	public boolean isEbook = false;
	public boolean isAudioBible = false;
	

    /**
     * AZ ebookok
     * 
     * Patmos Records
     */
    public void myInitPatmosEbook(String moduleShortName) {

    	
    	
        // Names are compared with equals, so a match is exact and case-sensitive, accented letters
        // included. A null name throws NullPointerException here. A name that matches no branch
        // leaves every field untouched in this method, and only the first matching branch runs.
        if (moduleShortName.equals("Jézus neve")) {
        	moduleName = "Kenneth E. Hagin - Jézus neve";
            // The description is appended to rather than assigned, so it builds on whatever the
            // field already holds. Running the same branch twice on one instance repeats the text.
            // Each part ends in <br> because the text is HTML.
            moduleDescription += "A Bibliából kiderül, hogy a keresztények lényegében ügyvédi meghatalmazást kaptak Jézustól arra, hogy használhassák a nevét.<br>";
            moduleDescription += "A név mögött korlátlan fedezet áll, hiszen Jézusé minden hatalom a mennyben és a földön. Ez a teljhatalom teszi hatékonnyá imáinkat, emiatt mennek ki a démonok az emberekből, és emiatt gyógyulnak meg a betegek a hívők szolgálata nyomán.<br>";
            moduleDescription += "Lényegében ez Kenneth E. Hagin Jézus neve című könyvének üzenete, amelyet a kortárs egyházi vezetők már a megjelenése idején klasszikus műként értékeltek, s hatása az elmúlt évtizedekben csak tovább erősödött.<br>";
            moduleDescription += "A szerző felekezeti elfogultságtól mentes, bátor, őszinte bibliamagyarázatai és a saját, sok évtizedes pásztori, prédikátori szolgálatának tapasztalataiból merített sok-sok élő példa sodró lendülettel döbbentik rá az olvasót arra, hogy mi hiányzik a mai egyházból, ami az apostoli korban még megvolt. Ugyanakkor jól használható útmutatást kapunk az eredeti keresztény mentalitáshoz, hithez való visszatérés hogyanjáról, és bepillanthatunk abba a dicsőséges jövőbe, amelyet akkor vehetünk birtokba, ha úgy használjuk és olyan tiszteletben részesítjük a minden név fölött való nevet, amelyet megérdemel.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Copyright: minden jog fenntartva - Patmos Records - www.patmosrecords.hu<br>";
            moduleDescription += "<br>";
            moduleDescription += "Terjesztési engedély (Distribution license): Copyrighted; Biblia-Felfedezőben való publikáláshoz az engedélyt a Patmos Records adta.<br>";
            moduleDescription += "Forrás: http://www.patmosrecords.hu/<br>";

            // Set explicitly instead of relying on the field default, so a bible flag raised
            // earlier on this instance is cleared when it becomes an ebook.
            isBible = false;
            isEbook = true;
            lang = "hu";
            downloadSize = "0.4 MB";
            // A relative path under download/, with the zip named after the book.
            downloadUrl = "download/Ebook-KennethHaginJezusNeve.zip";
            // Both image fields point at the same file, so small and large views use one picture.
            smallImageUrl = "KennethHaginJezusNeve.jpg";
            largeImageUrl = "KennethHaginJezusNeve.jpg";

            publisher = "Patmos Records";
            author = "Kenneth E. Hagin";

            isFree = false;
            // Each ebook branch uses its own sharewareType string. Apart from that, all branches
            // here share the same licensing values: not free, with zero for both trial-day counts.
            sharewareType = "KHJEZUSNEVE";
            // Copied from moduleName, so this line must stay after moduleName is assigned at the
            // top of the branch.
            sharewareName = moduleName;
            trialDays = 0;
            trialDaysNewPrgVersion = 0;
        }  
        
        else
        if (moduleShortName.equals("Az Úr lámpása")) {
        	moduleName = "Kenneth E. Hagin - Az Úr lámpása";
            moduleDescription += "Hogyan tudunk eligazodni az élet különböző kihívásai között? -Hogyan lehetünk képesek helyes és előnyös döntéseket hozni? -Lehetséges-e valahogy bepillantani a jövőbe? Ilyen és ehhez hasonló kérdések mindig is izgatták az embereket. Az ismert szerző és igehirdető, Kenneth Hagin is ezt a témát taglalja könyvében, amely immár klasszikusnak számít a karizmatikus kereszténység szakirodalmában. Ez a mű sok ezer embernek segített már megtalálni Isten vezetését, meghallani a Szent Szellem hangját, és ezáltal győztes, sikeres hívő életet élni. A(z) Az Úr lámpása (Könyv) szerzője Kenneth E. Hagin.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Copyright: minden jog fenntartva - Patmos Records - www.patmosrecords.hu<br>";
            moduleDescription += "<br>";
            moduleDescription += "Terjesztési engedély (Distribution license): Copyrighted; Biblia-Felfedezőben való publikáláshoz az engedélyt a Patmos Records adta.<br>";
            moduleDescription += "Forrás: http://www.patmosrecords.hu/<br>";

            isBible = false;
            isEbook = true;
            lang = "hu";
            downloadSize = "0.4 MB";
            downloadUrl = "download/Ebook-KennethHaginAzUrLampasa.zip";
            smallImageUrl = "KennethHaginAzUrLampasa.jpg";
            largeImageUrl = "KennethHaginAzUrLampasa.jpg";

            publisher = "Patmos Records";
            author = "Kenneth E. Hagin";

            isFree = false;
            sharewareType = "KHURLAMPASA";
            sharewareName = moduleName;
            trialDays = 0;
            trialDaysNewPrgVersion = 0;
        }  
        
        
        else
        if (moduleShortName.equals("A kútfő és a folyamok")) {
        	moduleName = "Kenneth E. Hagin - A kútfő és a folyamok";
            moduleDescription += "A Szent Szellem munkája nem ér véget a hívő életében az újjászületésnél, azaz a Krisztusba való belekeresztelkedésekor. Egy további megtapasztalás is vár a hívőre, amely mélyebb szellemi dimenzióba kívánja kalauzolni: Ezt a megtapasztalást nevezzük a Szent Szellemben való keresztségnek.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Copyright: minden jog fenntartva - Patmos Records - www.patmosrecords.hu<br>";
            moduleDescription += "<br>";
            moduleDescription += "Terjesztési engedély (Distribution license): Copyrighted; Biblia-Felfedezőben való publikáláshoz az engedélyt a Patmos Records adta.<br>";
            moduleDescription += "Forrás: http://www.patmosrecords.hu/<br>";

            isBible = false;
            isEbook = true;
            lang = "hu";
            downloadSize = "0.4 MB";
            downloadUrl = "download/Ebook-KennethHaginAkutfoEsAFolyamok.zip";
            smallImageUrl = "KennethHaginAkutfoEsAFolyamok.jpg";
            largeImageUrl = "KennethHaginAkutfoEsAFolyamok.jpg";

            publisher = "Patmos Records";
            author = "Kenneth E. Hagin";

            isFree = false;
            sharewareType = "KHKUTFO";
            sharewareName = moduleName;
            trialDays = 0;
            trialDaysNewPrgVersion = 0;
        }  
        
        else
        if (moduleShortName.equals("Hit, amely hegyeket mozdít")) {
        	moduleName = "Kenneth E. Hagin - Hit, amely hegyeket mozdít";
            moduleDescription += "A Biblia egyik leglényegesebb állítása az, hogy minden hívő rendelkezik hittel! Ezen alapigazság ismeretében válik lehetségessé számunkra, hogy győztesek legyünk a hitéletben. A Hit, amely hegyeket mozdít című könyv hét olyan alapvető bibliai állítást vesz sorra a hittel kapcsolatban, melyek segítségével megváltoztathatjuk körülményeinket és a magas hegyeket is elmozdíthatjuk utunkból.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Copyright: minden jog fenntartva - Patmos Records - www.patmosrecords.hu<br>";
            moduleDescription += "<br>";
            moduleDescription += "Terjesztési engedély (Distribution license): Copyrighted; Biblia-Felfedezőben való publikáláshoz az engedélyt a Patmos Records adta.<br>";
            moduleDescription += "Forrás: http://www.patmosrecords.hu/<br>";

            isBible = false;
            isEbook = true;
            lang = "hu";
            downloadSize = "0.4 MB";
            downloadUrl = "download/Ebook-KennethHaginHitAmelyHegyeketMozdit.zip";
            smallImageUrl = "KennethHaginHitAmelyHegyeketMozdit.jpg";
            largeImageUrl = "KennethHaginHitAmelyHegyeketMozdit.jpg";

            publisher = "Patmos Records";
            author = "Kenneth E. Hagin";

            isFree = false;
            sharewareType = "KHHITHEGYEKET";
            sharewareName = moduleName;
            trialDays = 0;
            trialDaysNewPrgVersion = 0;
        }  
        
        else
        if (moduleShortName.equals("Midász Király Érintése")) {
        	moduleName = "Kenneth E. Hagin - Midász Király Érintése";
            moduleDescription += "Írásában leleplezi mind az evangéliumi szegénység, mind az úgynevezett bővölködés evangéliuma tévedéseit és túlkapásait, és olyan közérthető, bibliai és élő példákkal gazdagon illusztrált stílusban tárja mondandóját olvasói elé, hogy már a könyv első olvasására sok minden letisztul az emberben, hite pedig fejlődésnek indul.Vajon szegény volt-e Jézus? Jómódúak legyenek-e a prédikátorok?<br>";
            moduleDescription += "Ez a könyv minden bizonnyal sok olvasóban fog zavarokat eloszlatni és félreértéseket tisztázni, miközben felkészíti a keresztényeket arra, hogy egyrészt bibliai mércével nézve maguk is áldottak legyenek anyagilag, ugyanakkor mind az Egyház, mind pedig hívőtársaik és más szükségben lévők felé is áldásul szolgálhassanak.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Copyright: minden jog fenntartva - Patmos Records - www.patmosrecords.hu<br>";
            moduleDescription += "<br>";
            moduleDescription += "Terjesztési engedély (Distribution license): Copyrighted; Biblia-Felfedezőben való publikáláshoz az engedélyt a Patmos Records adta.<br>";
            moduleDescription += "Forrás: http://www.patmosrecords.hu/<br>";

            isBible = false;
            isEbook = true;
            lang = "hu";
            downloadSize = "0.4 MB";
            downloadUrl = "download/Ebook-KennethHaginMidaszKiralyErintese.zip";
            smallImageUrl = "KennethHaginMidaszKiralyErintese.jpg";
            largeImageUrl = "KennethHaginMidaszKiralyErintese.jpg";

            publisher = "Patmos Records";
            author = "Kenneth E. Hagin";

            isFree = false;
            sharewareType = "KHMIDASZ";
            sharewareName = moduleName;
            trialDays = 0;
            trialDaysNewPrgVersion = 0;
        }  
        
        
        
        else
        if (moduleShortName.equals("Az isteni gyógyulás hét alapelve")) {
        	moduleName = "Kenneth E. Hagin - Az isteni gyógyulás hét alapelve";
            moduleDescription += "A Szentíráson keresztül kinyilatkoztatást kapunk Isten természetéről, illetve megismerhetjük, hogyan viszonyul a bűnhöz és a betegséghez. Isten természete nem változott meg az évszázadok során, ahogyan a bűnhöz és a betegséghez való hozzáállása sem. Ezt feltétlenül tudnunk kell ahhoz, hogy megértsük az isteni gyógyulás mibenlétét. Tulajdonképpen az isteni gyógyulásnak hét alapelve van, amivel valamennyiünknek tisztában kell lennünk.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Copyright: minden jog fenntartva - Patmos Records - www.patmosrecords.hu<br>";
            moduleDescription += "<br>";
            moduleDescription += "Terjesztési engedély (Distribution license): Copyrighted; Biblia-Felfedezőben való publikáláshoz az engedélyt a Patmos Records adta.<br>";
            moduleDescription += "Forrás: http://www.patmosrecords.hu/<br>";

            isBible = false;
            isEbook = true;
            lang = "hu";
            downloadSize = "0.4 MB";
            downloadUrl = "download/Ebook-KennethHaginAzIsteniGyogyulas7alapelve.zip";
            smallImageUrl = "KennethHaginAzIsteniGyogyulas7alapelve.jpg";
            largeImageUrl = "KennethHaginAzIsteniGyogyulas7alapelve.jpg";

            publisher = "Patmos Records";
            author = "Kenneth E. Hagin";

            isFree = false;
            sharewareType = "KHGYOGYUL";
            sharewareName = moduleName;
            trialDays = 0;
            trialDaysNewPrgVersion = 0;
        }  
        
        
        else
        if (moduleShortName.equals("Szolgálati ajándékok")) {
        	moduleName = "Kenneth E. Hagin - Szolgálati ajándékok";
            moduleDescription += "Ez a mű a szolgálati ajándékokra vonatkozó bibliai igazságokat foglalja össze. Olyan kérdéseket boncolgat, mint:<br>";
            moduleDescription += "- Mik is azok a szolgálati ajándékok?<br>";
            moduleDescription += "- Milyen célból adattak az egyháznak?<br>";
            moduleDescription += "- Hogyan lehetséges a felosztásuk?<br>";
            moduleDescription += "- Miként lehet megkülönböztetni őket egymástól?<br>";
            moduleDescription += "- Valamint hol is olvashatunk róluk pontosan a Bibliában?<br>";
            moduleDescription += "A könyv végére a kedves Olvasó átfogó képet kap arról, hogy mit tanít Isten Igéje erről a rendkívül fontos témáról.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Copyright: minden jog fenntartva - Patmos Records - www.patmosrecords.hu<br>";
            moduleDescription += "<br>";
            moduleDescription += "Terjesztési engedély (Distribution license): Copyrighted; Biblia-Felfedezőben való publikáláshoz az engedélyt a Patmos Records adta.<br>";
            moduleDescription += "Forrás: http://www.patmosrecords.hu/<br>";

            isBible = false;
            isEbook = true;
            lang = "hu";
            downloadSize = "0.4 MB";
            downloadUrl = "download/Ebook-KennethHaginSzolgalatiAjandekok.zip";
            smallImageUrl = "KennethHaginSzolgalatiAjandekok.jpg";
            largeImageUrl = "KennethHaginSzolgalatiAjandekok.jpg";

            publisher = "Patmos Records";
            author = "Kenneth E. Hagin";

            isFree = false;
            sharewareType = "KHSZOLG";
            sharewareName = moduleName;
            trialDays = 0;
            trialDaysNewPrgVersion = 0;
        }  
        

        // Called whether or not a branch above matched, so every short name moves on down the
        // initializer chain. A later initializer that also recognised the same name would
        // overwrite or add to what this one set.
        myInitAudio(moduleShortName);
    }
    
    
    
    
    /**
     * Handles the audio helper modules by exact short name, then always hands the name on to
     * myInitTrans, matched or not.
     */
    public void myInitAudio(String moduleShortName) {

        if (moduleShortName.equals("AudioBiblia.hu")) {
        	moduleName = "AudioBiblia.hu internetes verzió importálásához segéd fájl";
            // This module is a descriptor of where chapters and verses start inside mp3 files. It
            // is not audio itself, which is why it is small.
            moduleDescription += "Ez a fájl leíró az mp3 fájlokban található fejezetek és versek kezdő pozícióit határozza meg.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Forrás: www.AudioBiblia.hu<br>";

            isBible = false;
            isAudioBible = true;
            lang = "hu";
            downloadSize = "0.2 MB";

            author = "Kiss Ádám";
        } else   
        if (moduleShortName.equals("AudioBiblia CD")) {
        	moduleName = "AudioBiblia CD verzió importálásához segéd fájl";
            moduleDescription += "Ez a fájl leíró az mp3 fájlokban található fejezetek és versek kezdő pozícióit határozza meg.<br>";
            moduleDescription += "<br>";
            moduleDescription += "Forrás: www.AudioBiblia.hu<br>";

            isBible = false;
            isAudioBible = true;
            lang = "hu";
            downloadSize = "0.1 MB";
            downloadUrl = "download/Audio-AudioBibliaCD.zip";

            author = "Kiss Ádám";
        }  
        
        
        
        // Unconditional, as in myInitPatmosEbook, so the chain goes on for matched and unmatched
        // names alike.
        myInitTrans(moduleShortName);
    }
    
    
} //osztály vége
